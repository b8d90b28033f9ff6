/*
 * Parses an XML input stream once, in the constructor, into a DOM tree and keeps only its document
 * element for subclasses to read through getRoot. Parse and configuration failures are logged
 * rather than thrown, so the root stays null and callers must check it. The clear method drops the
 * reference afterwards.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import app.device.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * xml Document 对象的抽象解析器
 */
public abstract class AbstractXmlParser
{

    /**
     * TAG
     */
    private static final String TAG = AbstractXmlParser.class.getName();

    /**
     * document node
     */
    private Element root;

    /**
     * AbstractXmlParser 构造函数
     * @param inputStream xml 文件的输入文件流
     */
    public AbstractXmlParser(final InputStream inputStream)
    {
        // A null stream fails here with NullPointerException before any parsing. Every later path
        // closes the stream, so the caller gives up ownership of it.
        Objects.requireNonNull(inputStream, "the fileInputStream can no be null");
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        try
        {
            docFactory.setExpandEntityReferences(false);
            docFactory.setIgnoringComments(true);
            docFactory.setNamespaceAware(true);
            DocumentBuilder builder = docFactory.newDocumentBuilder();
            // Any external entity or DTD the document refers to resolves to an empty input, so
            // parsing never reads anything outside the given stream.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // Only the document element is kept. If parse throws, root keeps its default null.
            this.root = builder.parse(inputStream).getDocumentElement();
        }
        catch (SAXException e)
        {
            Logger.error(TAG, "pares has SAX Exception");
        }
        catch (IOException e)
        {
            Logger.errorWithThrowable(TAG, "pares has IO Exception", e);
        }
        catch (ParserConfigurationException e)
        {
            Logger.errorWithThrowable(TAG, "pares has ParserConfiguration Exception", e);
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                Logger.errorWithThrowable(TAG, "Close xml inputstream failed.", e);
            }
        }
    }

    /**
     * 清除对Document 对象的引用
     */
    public  void clear()
    {
        if (root != null)
        {
            root = null;
        }
    }

    /**
     * @return the root
     */
    public  Element getRoot()
    {
        // Null when parsing failed or after clear has run.
        return root;
    }

}
