package cn.melsania.framework.exception

/**
 * Thrown by ServiceLocator when no implementation of a service interface is registered.
 */
class ServiceNotFoundException(service: Class<*>) :
    RuntimeException("No implementation registered for ${service.name}")
