package com.velrabex.happylucky.webwhatspro.cleaner;

/**
 * A sticky command on the EventBus, removed by the cleaner screens when they stop.
 */
public class StickyCommandEvent {
}
