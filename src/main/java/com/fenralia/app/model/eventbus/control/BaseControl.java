package com.fenralia.app.model.eventbus.control;

/**
 * Base of the detail loaders that work through EventBus: each registers for one request and
 * unregisters once it has answered.
 */
public class BaseControl {
}
