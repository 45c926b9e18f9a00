/*
 * Empty marker interface that declares no methods.
 */
package com.rentedex.ctp.event;

public interface EventListener {
}
