/*
 * A process-wide event bus on RxJava PublishProcessors with two separate channels. In the first,
 * subscribe attaches consumers to one shared, lazily created processor and files their Disposables
 * under an owner key; postComm pushes to all of them, and unSubscribe or unSubscribeAll dispose
 * them. In the second, register makes a new processor per call and stores it under a key;
 * post(key, event) fans out to that key's processors, post(event) uses the event's class name as
 * the key, and postAll sends to every key. Consumers see only events posted after they attach.
 */
package com.belrovio.eventmanager;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxFlowableBus {
	private final static String TAG = RxFlowableBus.class.getSimpleName();
	
	/**
	 * Built lazily by getInstance; the private constructor stops other code from creating a second
	 * bus.
	 */
	private static RxFlowableBus instance;
	/**
	 * Maps each key to the processors that register returned for it, and post looks them up by
	 * equals on the key.
	 */
	private ConcurrentHashMap<Object, List<FlowableProcessor>> processorMapper = new ConcurrentHashMap<>();
	/**
	 * Maps each owner to the Disposables from subscribe, so one unSubscribe call can cancel all of
	 * that owner's consumers.
	 */
	private ConcurrentHashMap<Object, CopyOnWriteArrayList<Disposable>> disposableMapper = new ConcurrentHashMap<>();

    /**
     * The one processor shared by subscribe and postComm, created on first use by either of them.
     */
    private FlowableProcessor flowable;
	
	private RxFlowableBus() {}
	
	public static RxFlowableBus getInstance() {
		if (null == instance) {
			// The second check runs under the class lock, so a thread that waited there returns
			// the instance the first thread built.
			synchronized (RxFlowableBus.class) {
                if (null == instance) {
                    instance = new RxFlowableBus();
                }
            }
		}
		return instance;
	}

    private void initSimpleFlowable(){
        flowable = PublishProcessor.create();
    }

    /**
     * Every consumer joins the same shared processor, so each one gets every postComm event
     * whatever its owner; the owner key only groups Disposables. Subscribing twice with one owner
     * adds two consumers.
     */
    public void subscribe(@NonNull Object object, @NonNull Consumer onNext) {
	    if(flowable==null) {
            initSimpleFlowable();
        }
        Disposable disposable = flowable.subscribe(onNext);
        if(disposableMapper==null){
            disposableMapper=new ConcurrentHashMap<>();
        }
        CopyOnWriteArrayList<Disposable> list = disposableMapper.get(object);
        if(list==null){
            list = new CopyOnWriteArrayList<>();
            disposableMapper.put(object, list);
        }
        list.add(disposable);
    }

    /**
     * Reaches every consumer added through subscribe; if none is attached, the event is dropped.
     */
    public void postComm(Object object){
        if(flowable == null)
            initSimpleFlowable();
        flowable.onNext(object);
    }

    public void unSubscribe(@NonNull Object object) {
        Log.d(TAG, "[unSubscribe:" + object + "]disposableMapper: " + disposableMapper.size());
        CopyOnWriteArrayList<Disposable> disposables = disposableMapper.get(object);

        if(disposables!=null) {
            Log.d(TAG, "[unSubscribe:" + object + "]disposables: " + disposables.size());
            // The loop walks a snapshot of the CopyOnWriteArrayList, so removing entries inside it
            // throws no ConcurrentModificationException.
            for (Disposable disposable : disposables) {
                Log.d(TAG, "[unSubscribe:" + object + "]disposable: " + disposable);
                if (disposable != null) {  // 在进行了循环取消订阅之前,对实例进行非空判断，OK。
                    disposable.dispose();
                }
                Log.d(TAG, "[unSubscribe:" + object + "]disposable: " + disposable.isDisposed());

                disposables.remove(disposable);
            }
        }
        // Once the owner's list is empty or was never there, the same key is also removed from
        // processorMapper, which drops any processors that register created under it.
        if (isEmpty(disposables)) {
            processorMapper.remove(object);
        }
    }

    public void unSubscribeAll() {

        if (disposableMapper != null) {
            // Disposes every owner's consumers and then clears the map; the shared processor
            // stays, and later subscribe calls reuse it.
            for (CopyOnWriteArrayList<Disposable> disposables : disposableMapper.values()) {
                if (disposables != null && disposables.size() > 0) {
                    for (Disposable disposable : disposables) {
                        if (disposable != null) {
                            disposable.dispose();
                        }

                        disposables.remove(disposable);
                    }
                }
            }

            disposableMapper.clear();
        }
    }

    /**
     * Each call makes a new processor, so registering twice under one key gives two streams that
     * both receive post(key, ...). Keep the returned Flowable to pass to unregister.
     */
    public <T> Flowable<T> register(@NonNull Object object) {
		
		List<FlowableProcessor> subjectList = processorMapper.get(object);
        if(subjectList==null){
            subjectList = new ArrayList<>();
            processorMapper.put(object,subjectList);
        }
        FlowableProcessor<T> processor = null;
        processor = PublishProcessor.create();
        subjectList.add(processor);

		return processor;
	}
	
	/**
	 * 取消监听
	 */
	public void unregister(@NonNull Object object, @NonNull Flowable flowable) {
		
		List<FlowableProcessor> subjects = processorMapper.get(object);
		// When the key's last processor is removed, the key goes too, and postAll no longer visits
		// it.
		if (null != subjects) {
            if (flowable != null) {
                if (subjects.contains(flowable)) {
                    subjects.remove(flowable);
                }
            }

			if (isEmpty(subjects)) {
                processorMapper.remove(object);
			}
		}
	}
	
	/**
	 * 发送事件
	 */
	public void postAll(@NonNull Object event) {
		
		// Sends the same event to every key, e.g. keys "A" and "B" with one processor each give
		// two deliveries.
		if (null != processorMapper) {
			Set<Object> keys = processorMapper.keySet();
			for (Object key : keys) {
				post(key, event);
			}
		}
	}

    /**
     * Reaches only processors registered with that exact string, e.g.
     * register(EventMessage.class.getName()) for an EventMessage; registering with the Class
     * object would not match.
     */
    public void post(@NonNull Object event){
        String key = event.getClass().getName();
        post(key,event);
    }

    public void post(@NonNull Object key, @NonNull Object event) {
        List<FlowableProcessor> subjectList = processorMapper.get(key);
        // A key with no processors is skipped silently.
        if (!isEmpty(subjectList)) {
            for (FlowableProcessor p : subjectList) {
                p.onNext(event);
            }
        }
	}
	
	private boolean isEmpty(Collection collection) {
		if (null == collection || collection.isEmpty()) {
			return true;
		}
		
		return false;
	}
	
}
