/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welvevia.kuaiqu.view;

class EmptyMarker  {
}
