/*
 * Declares an empty package-private class with no members and no behavior.
 */
package com.dalrira.magicball;

class Placeholder {
}
