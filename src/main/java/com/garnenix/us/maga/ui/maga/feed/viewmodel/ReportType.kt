/*
 * Kinds of reportable content; each one selects a reason list in ReportManager.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

enum class ReportType {
    Post,
    Topic,
    Review,
    User,
    Chat;
}
