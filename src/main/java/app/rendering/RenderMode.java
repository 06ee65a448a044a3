/*
 * Three choices of rendering mode, with no behaviour of their own here.
 */
package app.rendering;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
