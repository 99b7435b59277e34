package com.solvino.qichebaojia.lib.userbehavior;

/** A page that hosts fragments counting their events under its name. */
public interface UserBehaviorStatProviderA extends UserBehaviorStatProvider {
}
