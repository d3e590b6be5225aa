/*
 * Converts between a JSON array string and a list of Wallpaper.Tag, where each element is an
 * object with tag_id and tag_name. A list written by tagsToJson parses back into tags with the
 * same ids and names.
 */
package com.prisanex.wau.bean;

import com.prisanex.wau.bean.hd.Wallpaper.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagJsonConverter {

	public  List<Tag> parseTags(String tagsJson) {
		 // Null input returns null rather than an empty list.
		 if(tagsJson==null){
			 return null;
		 }
		  try {
              JSONArray jsonArray = new JSONArray(tagsJson);

              List<Tag> tags = new ArrayList<Tag>();

              for (int i = 0; i < jsonArray.length(); i++) {
            	  Tag tag =new Tag();
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                  // getInt and getString throw when a key is missing, so one bad element fails the
                  // whole parse.
                  tag .tagId=jsonObject.getInt("tag_id");
                  tag .tagName=jsonObject.getString("tag_name");
                  tags.add(tag );
              }
              return tags;
          } catch (JSONException e) {
        	  e.printStackTrace();
          }
		  return null;
	  }
	  public  String tagsToJson( List<Tag> tags) {
		  // Null in gives null out, while an empty list gives "[]". One tag with id 5 and name sky
		  // gives a one-element array holding tag_id 5 and tag_name "sky".
		  if(tags==null){
			  return null;
		  }
		  JSONArray jsonArray=new JSONArray();
		  for(Tag tag:tags){

			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("tag_id",tag.tagId);
				jsonObject.put("tag_name",tag.tagName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
					
		  }
		  
		  return jsonArray.toString();
	  }


}
