/*
 * Holds the process-wide APIService created from a Retrofit instance. getAPIService returns null
 * until init has been called, and a later init replaces the service for subsequent callers.
 */
package com.valrira.mplearn.net;

import retrofit2.Retrofit;

public class RetrofitClient {
    private APIService APISTORES;

    public static APIService getAPIService(){
        return SingleRetrofit.INSTANCE.APISTORES;
    }

    public static RetrofitClient getRetrofit(){
        return SingleRetrofit.INSTANCE;
    }

    public void init(Retrofit retrofit){
        APISTORES = retrofit.create(APIService.class);
    }

    private RetrofitClient(){
    }

    /**
     * Holder class: the instance is created when this class is first loaded.
     */
    public static class SingleRetrofit{
        public static final RetrofitClient INSTANCE = new RetrofitClient();

        private SingleRetrofit(){
        }
    }
}
