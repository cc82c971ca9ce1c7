// Stand-in for the Baidu map SDK's MapPoi (the stand-in map shows no POIs).
package com.baidu.mapapi.map;

public class MapPoi {
}
