package ir.tapsell.mediation.billboard.ad.draw.timing

/**
 * What a timer belongs to, which decides the state changes that pause, resume or cancel it: the
 * ad, the ad's element state, or one element (app.billboard.ElementKey).
 */
interface TriggerBase {
    object AdState : TriggerBase

    object ElementState : TriggerBase
}
