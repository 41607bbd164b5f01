package com.dalrira.magicball.event;

/**
 * No payload; WifiTile and MobileDataTile refresh their tint on it.
 */
public class ConnectivityEvent {
}
