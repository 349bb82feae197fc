package com.rendavia.rbmbsf.utils.eventBus.Events;

/**
 * Posted when the user's courses changed, so the course list reloads.
 */
public class CourseNotifyEvent {
}
