package app.billboard

/** The element kinds of the server model; `name` is the JSON label. */
enum class ElementType { Button, DeviceBackButton, Icon, Image, Progress, Rectangle, Video, Webview }

/** An element's lifecycle: paused with the ad, paused on screen by a pause layout, or destroyed. */
enum class ElementState { ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED }

/** Whether an element is on screen. */
enum class ElementPhase { APPEARED, DISAPPEARED }

/** A shown ad's state. */
enum class AdState { INITIATED, ACTIVE, PAUSED, TERMINATED }
