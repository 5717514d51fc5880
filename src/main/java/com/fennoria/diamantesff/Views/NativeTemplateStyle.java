/*
 * Carries no settings: the builder always returns a new, empty style object.
 */
package com.fennoria.diamantesff.Views;

/** How a TemplateView draws its ad; the default style keeps the view's own look. */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
