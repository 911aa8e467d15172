package unnamed

/**
 * Posted when the bound phone number changed, so the bind hint is checked again.
 */
class PhoneBindEvent
