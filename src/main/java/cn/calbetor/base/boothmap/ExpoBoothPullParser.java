/*
 * Parses an XML string into a flat list of booth-map picture records, one per element whose first
 * attribute names its kind. Parsing is one pass over the events. The list is created at the
 * document start. Each start tag is checked for a HallPic or GuidancePic kind, and the list is
 * returned at the end.
 */
package cn.calbetor.base.boothmap;

import android.util.Xml;

import com.jalvonex.common.net.GetParseDataResult;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ExpoBoothPullParser implements GetParseDataResult {

	private HallPicBean hallbean;
	private GuidancePicBean guibean;
	private ArrayList<ExpoBoothBean> list;
	private ExpoBoothBean bean;
	@Override
	public Object getParseData(String strNeedParse) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(strNeedParse));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<ExpoBoothBean>();
				break;
			case XmlPullParser.START_TAG:
				// Elements with two or fewer attributes are skipped. Values are read by position,
				// not by name, so attribute order decides which field gets which value. A HallPic
				// element needs five attributes and a GuidancePic element needs four, or the index
				// lookup fails.
				if(parser.getAttributeCount()>2){
					String type = parser.getAttributeValue(0);
					if("HallPic".equals(type)){
						hallbean = new HallPicBean();
						hallbean.Type = parser.getAttributeValue(0);
						hallbean.HallID = parser.getAttributeValue(1);
						hallbean.HallCName = parser.getAttributeValue(2);
						hallbean.HallEName = parser.getAttributeValue(3);
						hallbean.picPath = parser.getAttributeValue(4);
						if(hallbean!=null){
							list.add(hallbean);
						}
					}else if("GuidancePic".equals(type)){
						guibean = new GuidancePicBean();
						guibean.Type = parser.getAttributeValue(0);
						guibean.FileID = parser.getAttributeValue(1);
						guibean.FileDesc = parser.getAttributeValue(2);
						guibean.PicPath = parser.getAttributeValue(3);
						if(guibean!=null){
							list.add(guibean);
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

}
