/*
 * Declares a Post subclass that adds no members of its own.
 */
package com.garnenix.us.maga.api.entity

public class MamaDraft : Post() {}
