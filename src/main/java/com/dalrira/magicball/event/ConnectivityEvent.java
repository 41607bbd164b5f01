package com.dalrira.magicball.event;

/**
 * No payload; NetworkTile and SimStateTile refresh their tint on it.
 */
public class ConnectivityEvent {
}
