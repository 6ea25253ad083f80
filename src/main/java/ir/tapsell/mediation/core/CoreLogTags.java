/*
 * Holds the core module's log tags, each passed through Tag.checkValue in a static block at class
 * load and published as a constant. The getters on the shared instance return those same
 * constants.
 */
package ir.tapsell.mediation.core;

import logging.Tag;

public final class CoreLogTags {
    public static final CoreLogTags instance = new CoreLogTags();

    public static final String tapsellTag;
    public static final String initializationTag;
    public static final String utilsTag;
    public static final String taskTag;
    public static final String configTag;

    static {
        tapsellTag = Tag.checkValue("Tapsell");
        initializationTag = Tag.checkValue("Initialization");
        utilsTag = Tag.checkValue("Utils");
        taskTag = Tag.checkValue("Task");
        configTag = Tag.checkValue("Config");
    }

    /**
     * Static, unlike the other getters, so this tag can be read without going through the
     * instance.
     */
    public static final String getTapsellTag() {
        return tapsellTag;
    }

    public final String getConfigTag() {
        return configTag;
    }

    public final String getInitializationTag() {
        return initializationTag;
    }

    public final String getTaskTag() {
        return taskTag;
    }

    public final String getUtilsTag() {
        return utilsTag;
    }
}
