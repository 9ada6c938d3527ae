/*
 * Offers generic insert, update, delete and query calls for entities of type T, using the greenDAO
 * DaoSession held by the DaoManager singleton. The constructor must run first, because it
 * initializes the manager and caches the session in daoSession. Batch writes run inside one
 * runInTx transaction. Most methods log exceptions instead of throwing them, and QueryObject posts
 * its result on RxFlowableBus under a tag the caller chooses.
 */
package com.dh.journey.greendao.gen;

import android.content.Context;
import android.util.Log;

import com.belrovio.eventmanager.RxFlowableBus;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

public class BaseDao<T> {
    public static final String TAG = BaseDao.class.getSimpleName();

    public DaoManager daoManager= DaoManager.getInstance();
    public DaoSession daoSession;

    public BaseDao(Context context){
        daoManager.init(context);
        daoSession=daoManager.getDaoSession();
    }

    public boolean insertObj(T t){
        boolean flag=false;
        try {
            // insertOrReplace returns the row id, and any value other than -1 counts as success;
            // an exception leaves flag false.
            flag=daoManager.getDaoSession().insertOrReplace(t)!=-1;
        }catch (Exception e){
            KLog.d("error",e.getMessage());
        }
        return flag;
    }

    public boolean insertMultObj(final List<T> tlist){
        // A null or empty list returns false without opening a transaction.
        if (null==tlist||tlist.isEmpty()) return false;
        boolean flag=false;
        try {
            daoManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T t:tlist){
                        daoManager.getDaoSession().insertOrReplace(t);
                    }
                }
            });
            // Reached only if runInTx returns normally, so an exception from any element makes the
            // method return false.
            flag=true;
        }catch (Exception e){
            KLog.d("error",e.getMessage());
        }
        return flag;
    }

    public void updateObj(T t){
        if(t==null) return;
        try {
            DaoSession session = daoManager.getDaoSession();
            session.update(t);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void updateMultObject(final List<T> tlist, Class clazz){
        if(tlist==null|| tlist.isEmpty()) return;
        try {
            // The DAO for clazz is used only to reach its session for the transaction; each update
            // goes through daoSession.
            AbstractDao dao=daoSession.getDao(clazz);
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T t:tlist){
                        daoSession.update(t);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void deleteObject(T t){
        try {
            daoSession.delete(t);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public boolean deleteMultObject(final List<T> tlist, Class clazz){
        boolean flag=false;
        if (tlist==null||tlist.isEmpty()) return false;
        try {
            AbstractDao dao=daoSession.getDao(clazz);
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for(T t:tlist){
                        daoSession.delete(t);
                    }
                }
            });
            flag=true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return flag;
    }

    /**
     * Queries by SQLite row id with loadByRowId, and unlike QueryAll it lets exceptions reach the
     * caller.
     */
    public T QueryById(long id,Class clazz){
        return (T) daoSession.getDao(clazz).loadByRowId(id);
    }

    /**
     * Loads by primary key, so the DAO for clazz must use a String key.
     */
    public T QueryById(String uid,Class clazz){
        return (T)daoSession.getDao(clazz).load(uid);
    }

    public List<T> QueryAll(Class clazz){
        List<T> list=null;
        try {
            list=(List<T>) daoSession.getDao(clazz).loadAll();
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
        // Returns null, not an empty list, when loading fails.
        return list;
    }

    public void QueryObject(Class clazz, Query query,  final String tag) {
        // The listener is attached before the query is queued, and its callback runs on the main
        // thread.
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // The List<T> from queryList goes onto the bus under tag, for whoever subscribes
                // to that tag.
                List<T> list= (List<T>) operation.getResult();
                RxFlowableBus.getInstance().post(tag,list);
            }
        });
        try {
            AbstractDao dao=daoSession.getDao(clazz);
            if(dao==null) return;
            Query<T> userQuery=query;
            asyncSession.queryList(userQuery);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    interface  OnQueryAllInterface <T>{
        void onQueryAllBatchInterface(List<T> t);
    }
}
