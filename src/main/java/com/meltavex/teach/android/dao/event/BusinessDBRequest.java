/*
 * Base unit of work for the business thread. Its arg is fixed at construction and handed back to
 * dbOperation, then passed with the result to onDbOperationFinish.
 */
package com.meltavex.teach.android.dao.event;

public abstract class BusinessDBRequest {
    
    final Object kArg;
    
    public BusinessDBRequest(Object arg) {
        this.kArg = arg;
    }
    
    public abstract Object dbOperation(Object arg);
    
    public abstract void onDbOperationFinish(Object arg, Object result);
    
    public Object getArg() {
        return kArg;
    }
    
    
    public boolean needTransaction(){
        return false;
    }

}
