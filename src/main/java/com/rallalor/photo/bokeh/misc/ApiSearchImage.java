/*
 * Runs a web image search for a term and scrapes the returned HTML into full-size and thumbnail
 * links. search URL-encodes the term and issues one GET; the success handler walks the page from
 * one result marker to the next, using getDato to cut out text between fixed start and end strings
 * while a shared Pos cursor moves forward. Results go to onSuccessSearchImage with the original
 * term; a failed request or an exception while starting it reaches onErrorSearchImage.
 */
package com.rallalor.photo.bokeh.misc;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ApiSearchImage {
    public interface ApiSearchImageListener {
        public void onSuccessSearchImage(String term, List<ImageInfo> imageInfos);
        public void onErrorSearchImage();
    }
    public class ImageInfo {
        String link;
        String thumbLink;
        public String getLink() {
            return link;
        }
        public void setLink(String link) {
            this.link = link;
        }
        public String getThumbLink() {
            return thumbLink;
        }
        public void setThumbLink(String thumbLink) {
            this.thumbLink = thumbLink;
        }
    }
    /**
     * Mutable int holder so getDato can advance the caller's cursor.
     */
    private class Pos{
        private int pos;
        public Pos(int pos){this.pos=pos;}
        public int getPos(){return pos;}
        public void setPos(int pos){this.pos=pos;}
    }

    private AsyncHttpClient mClientHttp;
    private Context mContext;
    private ApiSearchImageListener mApiSearchImageListener;

    private String SERVER_WEB_IMAGE = "https://it.images.search.yahoo.com/search/images";

    public ApiSearchImage(Context c, ApiSearchImageListener listener) {
        mContext = c;
        mApiSearchImageListener = listener;
        mClientHttp = new AsyncHttpClient();
    }

    public void search(final String term) {
        try {
            String termURL = URLEncoder.encode(term, "utf-8");

            String link = SERVER_WEB_IMAGE + "?p=" + termURL;

            mClientHttp.get(mContext, link, null, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiSearchImageListener != null) {
                        mApiSearchImageListener.onErrorSearchImage();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    List<ImageInfo> imageinfo=new ArrayList<ImageInfo>();

                    // posA is the scan cursor; posB remembers where the current result's marker
                    // was found.
                    Pos posA=new Pos(0);

                    Pos posB=new Pos(0);

                    posA.setPos(responseString.indexOf("li class=\"ld \""));

                    // Stops when no further marker exists or the cursor did not move past the
                    // previous marker, so the same marker is never looped on.
                    while(posA.getPos()!=-1 && posA.getPos()>posB.getPos()){
                        posB.setPos(posA.getPos());

                        ImageInfo imgI=new ImageInfo();

                        //Big image
                        String linkurl = getDato(responseString,"iurl\":\"","\"",posA);
                        // A failure while decoding or finding the thumbnail skips only this
                        // result; scanning resumes at the next marker.
                        try {
                            linkurl=URLDecoder.decode(linkurl,"UTF-8");
                            // Decoding turns %20 and + into spaces, so spaces are re-escaped
                            // before the path is rebuilt.
                            linkurl=linkurl.replace(" ", "%20");
                            linkurl=StringEscapeUtils.unescapeJava(linkurl);
                            linkurl=linkurl.replace("\\", "");

                            String[] words=linkurl.split("/");
                            String fileName=words[words.length-1];
                            // The file name is encoded only if it holds no % escape yet: a(1).jpg
                            // becomes a%281%29.jpg, while my%20pic.jpg stays as is.
                            if(!fileName.contains("%"))
                                fileName=URLEncoder.encode(fileName);
                            linkurl="";
                            for(int i=0;i<words.length-1;i++)
                                if(i>0)
                                    linkurl=linkurl+"/"+words[i];
                                else
                                    linkurl=words[i];

                            linkurl=linkurl+"/"+fileName;

                            imgI.setLink(linkurl);

                            //Thumb
                            String thumbInfo = getDato(responseString," data-src='","' alt",posA);
                            thumbInfo=URLDecoder.decode(thumbInfo,"UTF-8");

                            imgI.setThumbLink(thumbInfo);

                            imageinfo.add(imgI);
                        } catch (Exception e) {
                        }
                        // Searches from past the thumbnail, so the same result is not parsed
                        // twice.
                        posA.setPos(responseString.indexOf("li class=\"ld \"",posA.getPos()));
                    }

                    // The last parsed entry is dropped before reporting, so a page yielding one
                    // entry reports an empty list.
                    if(imageinfo.size()>0)
                        imageinfo.remove(imageinfo.size()-1);

                    if (mApiSearchImageListener != null) {
                        mApiSearchImageListener.onSuccessSearchImage(term,imageinfo);
                    }
                }
            });
        } catch (Exception e) {
            if (mApiSearchImageListener != null) {
                mApiSearchImageListener.onErrorSearchImage();
            }
        }
    }
    // Returns the trimmed text between A and B, searching from pos; pos is moved to the end of B's match
    private static String getDato(String text,String A,String B,Pos pos){
        int index1=text.indexOf(A, pos.getPos())+A.length();
        int index2=text.indexOf(B,index1);
        String found=text.substring(index1, index2);
        // The cursor is left at the start of B's match, where the caller's next indexOf continues.
        pos.setPos(index2);
        return found.trim();
    }
}
