/*
 * Reads a scenario resource as text. init stores a ResourceFileAccessor and a charset in static
 * state, and getInstance throws until that has happened. getContent opens the stream through the
 * accessor and decodes it line by line with the charset. It calls releaseResources afterwards
 * whether or not the read succeeded.
 */
package com.bellatix.evam.sdk.outputaction.resource;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ScenarioResourceContentAccessor {
    private static ResourceFileAccessor resourceFileAccessor;
    private static Charset charset;
    private static boolean isInited = false;

    /**
     * Built once when the class loads; getInstance throws this same object on every failed call.
     */
    private static Exception initializationException = new Exception("ScenarioResourceContentAccessor is not inited");

    private static ScenarioResourceContentAccessor instance = new ScenarioResourceContentAccessor();

    private ScenarioResourceContentAccessor (){

    }

    public static ScenarioResourceContentAccessor getInstance()  throws Exception{
        if(!isInited){
            throw (initializationException);
        }

        return instance;
    }

    /**
     * Charset.forName throws for an unknown or malformed name before isInited is set, so
     * getInstance keeps failing even though the accessor field has already been replaced.
     */
    public static void init(ResourceFileAccessor  resourceFileAccessorImpl,String charsetName){
        resourceFileAccessor = resourceFileAccessorImpl;
        charset = Charset.forName(charsetName);
        isInited = true;
    }


    public String getContent(String scenarioName,String resourceTypeId) throws Exception{

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        StringBuilder sb = new StringBuilder();


        try{
            is = resourceFileAccessor.getFileInputStream(scenarioName,resourceTypeId);
            isr = new InputStreamReader(is, charset);
            br = new BufferedReader(isr);

            String strLine;

            //Read File Line By Line
            while ((strLine = br.readLine()) != null)   {
                sb.append(strLine);
                sb.append('\n');
           }
        }catch (Exception e){
            throw e;
        }finally{

            // Closing the BufferedReader also closes the reader and stream beneath it; errors from
            // close are ignored.
            try{
                if(br !=null){
                    br.close();
                }

                if(isr != null){
                    isr.close();
                }
            }catch(Exception ignore){

            }

            // Runs after success and after failure alike, including when opening the stream threw.
            resourceFileAccessor.releaseResources();
        }
        return sb.toString();
        }
}
