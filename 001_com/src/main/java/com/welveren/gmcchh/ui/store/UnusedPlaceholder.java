/*
 * An empty package-private class with no fields or methods.
 */
package com.welveren.gmcchh.ui.store;

class UnusedPlaceholder {}
