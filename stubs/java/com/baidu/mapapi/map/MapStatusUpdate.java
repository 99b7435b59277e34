/* Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map): the state to move to. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
