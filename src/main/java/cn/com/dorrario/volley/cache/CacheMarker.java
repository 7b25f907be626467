/*
 * Declares an empty package-private class with no members.
 */
package cn.com.dorrario.volley.cache;

class CacheMarker {
}
