package app.billboard

import java.util.LinkedList

/**
 * The mediation request ids still waiting for an ad, oldest first, and whom to tell.
 */
internal class PendingRequests(val queue: LinkedList<String>, val callback: BillboardEventCallback)
