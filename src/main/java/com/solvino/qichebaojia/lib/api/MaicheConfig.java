/*
 * Holds the local switch provider passed to its constructor. There is no setter, so the getter
 * returns that same object for the config's whole lifetime, or null if null was passed.
 */
package com.solvino.qichebaojia.lib.api;

/** How the host app set the module up: the built-in switch values for this host. */
public class MaicheConfig {
    private IRemoteConfigLocalValueProvider remoteConfigLocalValueProvider;

    public MaicheConfig(IRemoteConfigLocalValueProvider remoteConfigLocalValueProvider) {
        this.remoteConfigLocalValueProvider = remoteConfigLocalValueProvider;
    }

    public IRemoteConfigLocalValueProvider getRemoteConfigLocalValueProvider() {
        return remoteConfigLocalValueProvider;
    }
}
