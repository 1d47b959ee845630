/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welveren.gmcchh.framework.glide;

class GlideConfigPlaceholder {
}
