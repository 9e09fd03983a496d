/*
 * Parses an XML string into an ArrayList of BoothMapModule and returns it as an Object through
 * GetParseDataResult. getParseData walks the text with an Android pull parser. The START_DOCUMENT
 * event creates a fresh list, each start tag fills a new module from ten named attributes, and the
 * list size is logged before the list is returned. The list and the current module are instance
 * fields, so every call on one handler, on any thread, shares them.
 */
package cn.calbetor.base.boothmap;

import android.util.Xml;

import com.jalvonex.common.utils.APPLOG;
import com.jalvonex.common.net.GetParseDataResult;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BoothMapHandler implements GetParseDataResult {

    /**
     * Reassigned on every start tag, so after a parse it holds only the last module built.
     */
    BoothMapModule boothmapmodule = null;
    ArrayList<BoothMapModule> list;
    int count = 0;

    @Override
    public Object getParseData(String strNeedParse) throws Exception {
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(new StringReader(strNeedParse));
        int evtType = xmlParser.getEventType();
        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
                // Every start tag that carries a BoothID yields one module; the root and other
                // containers yield none. A missing attribute gives null, which also overwrites the
                // "" defaults in BoothMapModule.
                case XmlPullParser.START_TAG:
                    boothmapmodule = new BoothMapModule();
                    boothmapmodule.BoothID = (xmlParser.getAttributeValue(null, "BoothID"));
                    boothmapmodule.HallNo = (xmlParser.getAttributeValue(null, "HallNo"));
                    boothmapmodule.BoothNo = (xmlParser.getAttributeValue(null, "BoothNo"));
                    boothmapmodule.CompanySName = (xmlParser.getAttributeValue(null, "CompanySName"));
                    boothmapmodule.CompanySEName = (xmlParser.getAttributeValue(null, "CompanySEName"));
                    boothmapmodule.CompanyName = (xmlParser.getAttributeValue(null, "CompanyName"));
                    boothmapmodule.CompanyEName = (xmlParser.getAttributeValue(null, "CompanyEName"));
                    boothmapmodule.BoothWidth = (xmlParser.getAttributeValue(null, "BoothWidth"));
                    boothmapmodule.BoothLength = (xmlParser.getAttributeValue(null, "BoothLength"));
                    boothmapmodule.BoothLocation = (xmlParser.getAttributeValue(null, "BoothLocation"));

                    if (boothmapmodule.BoothID != null)
                        list.add(boothmapmodule);
                    break;
                case XmlPullParser.START_DOCUMENT:
                    // Created here so each parse starts with an empty list; START_DOCUMENT is the
                    // first event, so the list exists before any start tag adds to it.
                    list = new ArrayList<>();
                    break;
            }
            evtType = xmlParser.next();
        }
        APPLOG.log("size = " + list.size());
        return list;
    }

}
