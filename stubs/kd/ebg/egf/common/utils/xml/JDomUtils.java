/*
 * Stand-in for the receipt framework's XML helpers, on jdom2: builds elements, writes them without
 * the XML declaration, and reads a document in the charset it is given.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.xml.sax.InputSource;

public class JDomUtils {

    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String root2StringWithoutXMLDeclaration(Element root, String charset) {
        Format format = Format.getCompactFormat().setEncoding(charset).setOmitDeclaration(true);
        return new XMLOutputter(format).outputString(root);
    }

    public static Document string2Document(String xml, String charset) {
        try {
            InputSource source = new InputSource(new ByteArrayInputStream(xml.getBytes(charset)));
            source.setEncoding(charset);
            return new SAXBuilder().build(source);
        } catch (JDOMException | IOException e) {
            throw new IllegalArgumentException("not an XML document: " + e.getMessage(), e);
        }
    }
}
