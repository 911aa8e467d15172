package unnamed

/**
 * Another name of HomeTabNavigator (the search and topic screens' tab strips).
 */
typealias TabNavigator = HomeTabNavigator
