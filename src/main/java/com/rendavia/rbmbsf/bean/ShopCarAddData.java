/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.rendavia.rbmbsf.bean;

public class ShopCarAddData {
}
