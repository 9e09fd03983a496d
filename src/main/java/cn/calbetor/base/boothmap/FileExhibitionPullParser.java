/*
 * Reads the Result and FilePath attributes from an XML string into one FileExhibitionBean, which
 * is created at the document start and returned at the end.
 */
package cn.calbetor.base.boothmap;

import android.util.Xml;

import com.jalvonex.common.net.GetParseDataResult;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class FileExhibitionPullParser implements GetParseDataResult {

	FileExhibitionBean mExhibitionBean;

	@Override
	public Object getParseData(String strNeedParse) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(strNeedParse));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				mExhibitionBean = new FileExhibitionBean();
				break;
			// Every start tag overwrites both fields by attribute name. The last element therefore
			// wins, and a tag that lacks an attribute sets that field to null.
			case XmlPullParser.START_TAG:
				mExhibitionBean.Result = parser.getAttributeValue(null,"Result");
				mExhibitionBean.FilePath = parser.getAttributeValue(null,"FilePath");
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		return mExhibitionBean;

	}

}
