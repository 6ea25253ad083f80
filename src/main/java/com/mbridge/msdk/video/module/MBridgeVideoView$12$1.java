/*
 * Handles a click by setting a trigger click source from the view's type, then running one of two
 * play-click helpers of the enclosing video view, chosen by template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class MBridgeVideoView$12$1 extends a_2 {
    final MBridgeVideoView$12 parent;

    MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
        super();
        this.parent = outer;
    }

    @Override
    protected final void onNoDoubleClick(View view) {
        // Text views report click source 1, every other view reports 2
        if ((view instanceof TextView)) {
            this.parent.this$0.b.setTriggerClickSource(1);
        } else {
            this.parent.this$0.b.setTriggerClickSource(2);
        }

        // Template mode 902 takes its own play-click path
        if (this.parent.this$0.b.getRewardTemplateMode() == null || this.parent.this$0.b.getRewardTemplateMode().f() != 902) {
            MBridgeVideoView.access$14000(this.parent.this$0, "video_play_click");
        } else {
            MBridgeVideoView.access$14100(this.parent.this$0);
        }

    }
}
