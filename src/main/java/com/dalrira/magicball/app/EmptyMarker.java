/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalrira.magicball.app;

class EmptyMarker {}
