/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.melvolor.dapp.event;

public class HomeEvent {
}
