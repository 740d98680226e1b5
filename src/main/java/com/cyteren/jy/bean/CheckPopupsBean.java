/*
 * Declares no fields or methods, so it carries no data.
 */
package com.cyteren.jy.bean;

public class CheckPopupsBean {
}
