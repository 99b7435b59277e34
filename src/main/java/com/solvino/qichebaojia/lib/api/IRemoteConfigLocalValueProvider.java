package com.solvino.qichebaojia.lib.api;

/** The switches' built-in values for one host app, used while the config server sent none. */
public interface IRemoteConfigLocalValueProvider extends IRemoteConfigValueProvider {
}
