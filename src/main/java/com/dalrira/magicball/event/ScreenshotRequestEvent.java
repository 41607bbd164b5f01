/*
 * Posted by ScreenshotTile.onTap just before the delayed service start.
 */
package com.dalrira.magicball.event;

public class ScreenshotRequestEvent {
}
