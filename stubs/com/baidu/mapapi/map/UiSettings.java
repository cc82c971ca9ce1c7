// Stand-in for the Baidu map SDK's UiSettings (no settings are used).
package com.baidu.mapapi.map;

public class UiSettings {
}
