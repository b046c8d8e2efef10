/*
 * Marker for every class that SDKRouter can register as the provider of a module path.
 */
package com.ms.sdk.base.router.facade.template;

public interface IProvider {
}
