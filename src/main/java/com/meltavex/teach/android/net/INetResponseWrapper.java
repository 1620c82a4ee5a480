/*
 * Abstract base that implements INetResponse and adds no members, so subclasses inherit its
 * default methods.
 */
package com.meltavex.teach.android.net;

public abstract class INetResponseWrapper implements INetResponse{

}
