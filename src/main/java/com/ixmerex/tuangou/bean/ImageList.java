/*
 * Downloads JSON from several endpoints and turns each element of the returned array into a bean,
 * appending it to one of the public static lists declared at the top. Text comes from one of two
 * fetchers: httpGet yields null on failure and GetDateFromUrl yields an empty string, and each
 * parser tests for its fetcher's failure value before parsing. The lists are never cleared here,
 * so repeated calls keep adding to what earlier calls stored, and callers read the lists directly.
 * Fetches block until the whole response is read, and Android refuses network access on the main
 * thread, so these methods run from a background thread.
 */
package com.ixmerex.tuangou.bean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageList {
	
	/**
	 * Shared result lists, one per parser; final fixes the list object but not its contents, which
	 * grow with each successful parse.
	 */
	public static final LinkedList<GoodsBean> Array_Shop_ALL_Info=new LinkedList<GoodsBean>();
	public static final LinkedList<GoodsBean> Array_Shop_Info=new LinkedList<GoodsBean>();
	public static final LinkedList<MiaoShaBean> Array_shiyuan_Info=new LinkedList<MiaoShaBean>();
	public static final LinkedList<MiaoShaBean> Array_chaozhi_Info=new LinkedList<MiaoShaBean>();
	public static final LinkedList<GoodsBean> Array_Item_Shop=new LinkedList<GoodsBean>();
	public static final LinkedList<PingPaiBean> Array_pingPai_Info= new LinkedList<PingPaiBean>();
	
	public static final LinkedList<PingpaiItemBean> Array_PingpaiItem_Info=new LinkedList<PingpaiItemBean>();
	public static final LinkedList<SHConItBean> Array_shenghuoItem_Info= new LinkedList<SHConItBean>();
	public static final LinkedList<ShengHuoBean> Array_ShengHuo_Info= new LinkedList<ShengHuoBean>();
	/**
	 * Sends a GET. Returns null on any status other than 200 and on a protocol or
	 * I/O failure, so callers must check for null.
	 */
	public static String httpGet(String url){
		// Stays null unless the status is 200 and the body is read.
		String result = null;
		HttpGet get = new HttpGet(url);
		// A new client is made per call and its connection manager is shut down in the finally
		// block, so no connection outlives the request.
		HttpClient httpClient = new DefaultHttpClient();
		try {
            //从服务器响应获得HttpResponse
            HttpResponse response = httpClient.execute(get);
			int HTTPSTAS = response.getStatusLine().getStatusCode();// 获取服务器响应码
			if (HTTPSTAS == 200) {
				HttpEntity htentity = response.getEntity();//处理服务器响应内容
				// UTF-8 is used only when the response does not declare its own charset.
				result = EntityUtils.toString(htentity,
						HTTP.UTF_8);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * Reads the whole response body and decodes it as UTF-8. Any exception, such as a malformed
	 * URL or a read failure, is printed and an empty string is returned instead.
	 */
	public static String GetDateFromUrl(String mUrl){
		String datestr="";
		InputStream is = null;
		try {
			URL date = new URL(mUrl);
			URLConnection uc = date.openConnection();
			is = uc.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(100);
			int current = 0;
			// Bytes are collected until end of stream and decoded only afterwards, so multi-byte
			// characters split across reads still decode correctly.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			// datestr is assigned only after the full read, so a failure mid-stream discards the
			// partial data and leaves the empty string.
			datestr = new String(baf.toByteArray(),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the raw stream also covers the BufferedInputStream wrapped around it.
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
		return datestr;
	}
	/**
	 * 从网络获取全部商品数据
	 * 
	 */
	public static void GetShopAllDate(String url){
		// url is the full request URL. The response is expected to be an object whose "data" key
		// holds an array.
		String date=GetDateFromUrl(url);
		// The empty string is GetDateFromUrl's failure value, so a failed fetch appends nothing.
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				// getString returns the array's JSON text, which is then parsed again as a
				// JSONArray. A missing key throws and is caught below, so nothing is appended.
				String data=jobj.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					GoodsBean Shop = new GoodsBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					// Each setter runs only when its key exists, so an absent key leaves that
					// field untouched. optString turns numbers into text, e.g. 12.5 becomes
					// "12.5".
					if (obj.has("itemId")) {
						Shop.setItemId(obj.optString("itemId"));
					}
					if (obj.has("subName")) {
						Shop.setSubName(obj.optString("subName"));
					}
					if (obj.has("detailUrl")) {
						Shop.setDetailUrl(obj.optString("detailUrl"));
					}
					if (obj.has("picWideUrl")) {
						Shop.setPicWideUrl(obj.optString("picWideUrl"));
					}
					if (obj.has("soldCount")) {
						Shop.setSoldCount(obj.optString("soldCount"));
					}
					if (obj.has("itemStatus")) {
						Shop.setItemStatus(obj.optString("itemStatus"));
					}
					if (obj.has("lastHour")) {
						Shop.setLastHour(obj.optString("lastHour"));
					}
					if (obj.has("lastMin")) {
						Shop.setLastMin(obj.optString("lastMin"));
					}
					if (obj.has("originalPrice")) {
						Shop.setOriginalPrice(obj.optString("originalPrice"));
					}
					if (obj.has("activityPrice")) {
						Shop.setActivityPrice(obj.optString("activityPrice"));
					}
					
					if (obj.has("discount")) {
						Shop.setDiscount(obj.optString("discount"));
					}
					Array_Shop_ALL_Info.add(Shop);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return;
		}
	}
	/**
	 * 从网络获取商品数据
	 * 
	 */
	public static void GetShopDate(String url){
		// Follows the same flow as GetShopAllDate, but the array sits under "list". Different keys
		// (id, title, pic_url, o_price, n_price) feed the same GoodsBean setters, so both lists
		// hold beans of one shape.
		String date=GetDateFromUrl(url);
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					GoodsBean Shop = new GoodsBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("id")) {
						Shop.setItemId(obj.optString("id"));
					}
					if (obj.has("title")) {
						Shop.setSubName(obj.optString("title"));
					}
					if (obj.has("detailUrl")) {
						Shop.setDetailUrl(obj.optString("detailUrl"));
					}
					if (obj.has("pic_url")) {
						Shop.setPicWideUrl(obj.optString("pic_url"));
					}
					// The sold count is the same fixed text for every item, whatever the response
					// holds.
					Shop.setSoldCount(">1000");
					if (obj.has("itemStatus")) {
						Shop.setItemStatus(obj.optString("itemStatus"));
					}
					if (obj.has("lastHour")) {
						Shop.setLastHour(obj.optString("lastHour"));
					}
					if (obj.has("lastMin")) {
						Shop.setLastMin(obj.optString("lastMin"));
					}
					if (obj.has("o_price")) {
						Shop.setOriginalPrice(obj.optString("o_price"));
					}
					if (obj.has("n_price")) {
						Shop.setActivityPrice(obj.optString("n_price"));
					}
					if (obj.has("discount")) {
						Shop.setDiscount(obj.optString("discount"));
					}
					Array_Shop_Info.add(Shop);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return;
		}
	}
	
	/**
	 * 从网络获取秒杀和1元纯抢
	 * 
	 */
	public static int GetMiaoshaFromDate(int url_index){
		int length=0;
		// url_index is appended as the cid query value. The array is read from the "list" key, and
		// each element becomes a MiaoShaBean in Array_shiyuan_Info.
		String date=GetDateFromUrl("http://jkjby.shop.example/jkjby/view/list_api.php?cid="+url_index);
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				// The returned value is the array length reported by the response, not a count of
				// beans appended. It stays 0 when the fetch fails or the outer JSON cannot be
				// parsed.
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					MiaoShaBean noticebean = new MiaoShaBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("num_iid")) {
						noticebean.setNum_iid(obj.optString("num_iid"));
					}
					if (obj.has("title")) {
						noticebean.setTitle(obj.optString("title"));
					}
					if (obj.has("pic_url")) {
						noticebean.setPic_url(obj.optString("pic_url"));
					}
					if (obj.has("now_price")) {
						noticebean.setNow_price(obj.optString("now_price"));
					}
					if (obj.has("show_time")) {
						noticebean.setShow_time(obj.optString("show_time"));
					}
					if (obj.has("origin_price")) {
						noticebean.setOrigin_price(obj.optString("origin_price"));
					}
					if (obj.has("discount")) {
						noticebean.setDiscount(obj.optString("discount"));
					}
					if (obj.has("start_discount")) {
						noticebean.setStart_discount(obj.optString("start_discount"));
					}
					if (obj.has("is_vip_price")) {
						noticebean.setIs_vip_price(obj.optString("is_vip_price"));
					}
					if (obj.has("is_onsale")) {
						noticebean.setIs_onsale(obj.optString("is_onsale"));
					}
					if (obj.has("total_love_number")) {
						noticebean.setTotal_love_number(obj.optString("total_love_number"));
					}
					Array_shiyuan_Info.add(noticebean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return length;
		}
		return length;
	}
	//超值优惠
	public static int GetChaoZhiDate(int url_index){
		int length=0;
		// Uses the same parsing and return rule as GetMiaoshaFromDate against a different
		// endpoint, appending to Array_chaozhi_Info instead.
		String date=GetDateFromUrl("http://jkjby.shop.example/jkjby/view/tmzk19_9_api.php?cid="+url_index);
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					MiaoShaBean noticebean = new MiaoShaBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("num_iid")) {
						noticebean.setNum_iid(obj.optString("num_iid"));
					}
					if (obj.has("title")) {
						noticebean.setTitle(obj.optString("title"));
					}
					if (obj.has("pic_url")) {
						noticebean.setPic_url(obj.optString("pic_url"));
					}
					if (obj.has("now_price")) {
						noticebean.setNow_price(obj.optString("now_price"));
					}
					if (obj.has("show_time")) {
						noticebean.setShow_time(obj.optString("show_time"));
					}
					if (obj.has("origin_price")) {
						noticebean.setOrigin_price(obj.optString("origin_price"));
					}
					if (obj.has("discount")) {
						noticebean.setDiscount(obj.optString("discount"));
					}
					if (obj.has("start_discount")) {
						noticebean.setStart_discount(obj.optString("start_discount"));
					}
					if (obj.has("is_vip_price")) {
						noticebean.setIs_vip_price(obj.optString("is_vip_price"));
					}
					if (obj.has("is_onsale")) {
						noticebean.setIs_onsale(obj.optString("is_onsale"));
					}
					if (obj.has("total_love_number")) {
						noticebean.setTotal_love_number(obj.optString("total_love_number"));
					}
					Array_chaozhi_Info.add(noticebean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return length;
		}
		return length;
	}
	
	/**
	 * Expects the body to be a bare JSON array, not an object wrapping one.
	 */
	public static LinkedList<GoodsBean> GetShopItemBean(String url){
		String date=httpGet(url);

		// The null check is needed because httpGet returns null on failure, not "".
		if(date != null && !(date.equals(""))){
			try {
				JSONArray jsonarray = new JSONArray(date);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					GoodsBean Item = new GoodsBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("cate_name")) {
						Item.setCate_name(obj.optString("cate_name"));
					}
					if (obj.has("cate_url")) {
						Item.setCate_url(obj.optString("cate_url"));
					}
					if (obj.has("cate_id")) {
						Item.setCate_id(obj.optString("cate_id"));
					}
					if (obj.has("url")) {
						Item.setUrl(obj.optString("url"));
					}
					Array_Item_Shop.add(Item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns the shared static list itself, so the result also holds items from earlier calls
		// and reflects later ones.
		return Array_Item_Shop;
	}
	//品牌团购
	public static void GetPingpaiDate(){
		// Takes no arguments: the endpoint is fixed and the array sits under "data". Each element
		// becomes a PingPaiBean in Array_pingPai_Info.
		String date=GetDateFromUrl("http://zhekou.shop.example/jinrituangou/view/jupinpai_list.php");
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					PingPaiBean pingpai = new PingPaiBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("code")) {
						pingpai.setCode(obj.optString("code"));
					}
					if (obj.has("juBanner")) {
						pingpai.setJuBanner(obj.optString("juBanner"));
					}
					if (obj.has("juBrand_id")) {
						pingpai.setJuBrand_id(obj.optString("juBrand_id"));
					}
					if (obj.has("juDiscount")) {
						pingpai.setJuDiscount(obj.optString("juDiscount"));
					}
					if (obj.has("juLogo")) {
						pingpai.setJuLogo(obj.optString("juLogo"));
					}
					if (obj.has("juSlogo")) {
						pingpai.setJuSlogo(obj.optString("juSlogo"));
					}
					if (obj.has("name")) {
						pingpai.setName(obj.optString("name"));
					}
					Array_pingPai_Info.add(pingpai);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return;
		}
	}
	
	
	/**
	 * url is the full request URL. Results are appended to Array_PingpaiItem_Info.
	 */
	public static void GetPingPaiItemInfo(String url){
		String date=GetDateFromUrl(url);
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				// As in the other parsers, the array is read from "data", and each key present is
				// copied through the matching PingpaiItemBean setter.
				String data=jobj.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					PingpaiItemBean pingpaiBean = new PingpaiItemBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					
					if (obj.has("item_id")) {
						pingpaiBean.setItem_id(obj.optString("item_id"));
					}
					if (obj.has("title")) {
						pingpaiBean.setTitle(obj.optString("title"));
					}
					if (obj.has("pic_path")) {
						pingpaiBean.setPic_path(obj.optString("pic_path"));
					}
					if (obj.has("sold")) {
						pingpaiBean.setSold(obj.optString("sold"));
					}
					if (obj.has("price")) {
						pingpaiBean.setPrice(obj.optString("price"));
					}
					if (obj.has("price_with_rate")) {
						pingpaiBean.setPrice_with_rate(obj.optString("price_with_rate"));
					}
					if (obj.has("discount")) {
						pingpaiBean.setDiscount(obj.optString("discount"));
					}
					if (obj.has("start_time")) {
						pingpaiBean.setStart_time(obj.optString("start_time"));
					}
					if (obj.has("start_date")) {
						pingpaiBean.setStart_date(obj.optString("start_date"));
					}
					
					if (obj.has("end_time")) {
						pingpaiBean.setEnd_time(obj.optString("end_time"));
					}
					if (obj.has("end_date")) {
						pingpaiBean.setEnd_date(obj.optString("end_date"));
					}
					if (obj.has("item_url")) {
						pingpaiBean.setItem_url(obj.optString("item_url"));
					}
					Array_PingpaiItem_Info.add(pingpaiBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return;
		}
	}
	
	//生活团购项目信息
	public static String[] GetSenHuoConItInfo(){
		// The result always has ten slots. Slots past the last category stay null, and all ten
		// stay null when the fetch or parse fails.
		String[] da = new String[10];
		String date=GetDateFromUrl("http://zhekou.shop.example/jinrituangou/view/catIdget.php?");
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					SHConItBean Bean = new SHConItBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("cat_id")) {
						Bean.setCat_id(obj.optString("cat_id"));
					}
					if (obj.has("cat_name")) {
						Bean.setCat_name(obj.optString("cat_name"));
					}
					Array_shenghuoItem_Info.add(Bean);
					// Unlike the bean fields, this reads cat_name without a has check, so a
					// missing name stores the empty string that optString falls back to.
					da[i]=obj.optString("cat_name");
					// Stops after the tenth element to stay within da. With three categories,
					// da[0] to da[2] hold names and da[3] to da[9] stay null; with fifteen, only
					// the first ten are stored in either da or the list.
					if(i==9){
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return da;
	}
	
	
	//生活团购 项目 具体项目信息
	public static void GetShengHuoInfo(String catId,String cityName){
		// catId and cityName are concatenated into the query as given, so any URL encoding is up
		// to the caller.
		String date=GetDateFromUrl("http://api.deals.example/sx/demo/colorlife/get.php?cid="+catId+"&city="+cityName);
		if(!(date.equals(""))){
			try {
				JSONObject jobj=new JSONObject(date);
				String data=jobj.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					ShengHuoBean bean = new ShengHuoBean();
					JSONObject obj = jsonarray.getJSONObject(i);
					if (obj.has("id")) {
						bean.setItemId(obj.optString("id"));
					}
					if (obj.has("title")) {
						bean.setSubName(obj.optString("title"));
					}
					if (obj.has("detailUrl")) {
						bean.setDetailUrl(obj.optString("detailUrl"));
					}
					if (obj.has("pic_url")) {
						bean.setPicWideUrl(obj.optString("pic_url"));
					}
					// As in GetShopDate, the sold count is fixed text and the key mapping matches,
					// but no discount is read here.
					bean.setSoldCount(">1000");
					if (obj.has("itemStatus")) {
						bean.setItemStatus(obj.optString("itemStatus"));
					}
					if (obj.has("lastHour")) {
						bean.setLastHour(obj.optString("lastHour"));
					}
					if (obj.has("lastMin")) {
						bean.setLastMin(obj.optString("lastMin"));
					}
					if (obj.has("o_price")) {
						bean.setOriginalPrice(obj.optString("o_price"));
					}
					if (obj.has("n_price")) {
						bean.setActivityPrice(obj.optString("n_price"));
					}
					Array_ShengHuo_Info.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
