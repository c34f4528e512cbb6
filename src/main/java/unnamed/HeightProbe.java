package unnamed;

/**
 * A full-screen canvas that is never shown, only asked for the screen's height.
 */
class HeightProbe extends WidthProbe {
}
