/*
 * Empty abstract base type that model classes such as ObservableTask extend.
 */
package com.talnevel.tgb.core.model;

public abstract class BaseEntity {
}
