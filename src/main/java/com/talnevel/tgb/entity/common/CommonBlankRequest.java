/*
 * Final class with no fields or methods, so its instances carry no data.
 */
package com.talnevel.tgb.entity.common;

public final class CommonBlankRequest {
}
