/*
 * Sends bug and crash reports to a report server by HTTP POST. hubMirrors and version are
 * process-wide statics that initData overwrites from a JSON string and that the crash paths read,
 * so reports sent before initData carry the defaults. Tools.nCrashType steers each step: Crash_1
 * skips tsBugReport, Crash_2 sends on a new thread, Crash_3 prints the server response, and
 * Crash_4 exits after sending.
 */
package org.cocos2dx.javascript;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HubServer {
    public static String hubMirrors="http://172.16.80.129:9100";
    public static String version="0.0.0";
    private HubServer() {
    }

    /**
     * The instance is created when Inner is first loaded, on the first getInstance call, and JVM
     * class initialization makes that happen once even across threads.
     */
    private static class Inner {
        private static HubServer instance = new HubServer();
    }

    public static HubServer getInstance() {
        return Inner.instance;
    }

    /**
     * Expects a JSON object with string fields hubMirrors and version. A missing version throws
     * JSONException after hubMirrors has already been replaced.
     */
    public static void initData(String params) throws JSONException {

        JSONObject jsonParam = new JSONObject(params);
        hubMirrors = jsonParam.getString("hubMirrors");
        version = jsonParam.getString("version");

        System.out.println("\nJava HubServer initData hubMirrors : " + hubMirrors);
        System.out.println("\nJava HubServer initData version : " + version);
    }

    /**
     * Takes a JSON object with a message field and reports it with type "error", using the stored
     * server address and version.
     */
    public static void tsBugReport(String params) throws Exception {

        if(Tools.getInstance().nCrashType == Tools.Crash_1){
            return;
        }

        JSONObject jsonParam = new JSONObject(params);

        String channelCode = SdkHelper.getInstance().getChannelCode();

        String message = jsonParam.getString("message");

        if(Tools.getInstance().nCrashType == Tools.Crash_2){
            HubServer.getInstance().sendLogThread("error", hubMirrors, channelCode, version, message);
        }
        else{
            HubServer.getInstance().sendLog("error", hubMirrors, channelCode, version, message);
        }
    }

    private final String USER_AGENT = "Mozilla/5.0";

    /**
     * An exception from the background send is printed, not rethrown.
     */
    public void sendLogThread(final String type, final String uploadUrl, final String channelCode, final String version, final String message) {

        // Each call starts its own new thread, and the caller returns without waiting for the
        // send.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HubServer.getInstance().sendLog(type, uploadUrl, channelCode, version, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // HTTP POST request
    public void sendLog(String type,String baseUrl,String channelCode,String version,String message) throws Exception {

        // baseUrl is a base address without a trailing slash; the endpoint path is appended
        // here.
        String uploadUrl = baseUrl + "/api/bug_report";

        URL url = new URL(uploadUrl);
        boolean isHttps = uploadUrl.contains("https:");

        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // For an address containing "https:", the connection is opened again and cast to
        // HttpsURLConnection.
        if(isHttps){
            con = (HttpsURLConnection) url.openConnection();
        }
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", USER_AGENT);
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        // Only message is URL-encoded. Example: version 1.2.0, channelCode c1, type crash and
        // message "a b" give version=1.2.0&channelCode=c1&type=crash&message=a+b.
        String urlParameters = "version="+version+"&channelCode="+channelCode+"&type="+type+"&message="+ URLEncoder.encode(message, "UTF-8");

        // Send post request
        con.setDoOutput(true);
        // setDoOutput(true) must come before this call, since getOutputStream connects and the
        // request can no longer change afterwards. writeBytes writes only the low byte of each
        // char.
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        System.out.println("Java HubServer HttpURLConnection flush");
        // The connection sends the buffered body only when the response is asked for.
        int responseCode = con.getResponseCode();

        // Only Crash_3 reads the response body. A failing status code makes getInputStream throw
        // to the caller.
        if(Tools.getInstance().nCrashType == Tools.Crash_3){
            System.out.println("\nJava HubServer Sending 'POST' request to URL : " + uploadUrl);
            System.out.println("Java HubServer Post parameters : " + urlParameters);
            System.out.println("Java HubServer Response Code : " + responseCode);

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine drops line breaks, so the printed body has its lines joined together.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            //print result
            System.out.println(response.toString());
        }
        else if(Tools.getInstance().nCrashType == Tools.Crash_4){
            // Crash_4 ends the process once the report is sent, without reading the response body.
            System.exit(0);
        }
        
    }

    public static void main(String[] args) throws Exception {
    }
}
