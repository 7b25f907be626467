/*
 * An empty class with no fields or methods.
 */
package com.dralafen.jsr107.core;

class LockManager$1
{
}
