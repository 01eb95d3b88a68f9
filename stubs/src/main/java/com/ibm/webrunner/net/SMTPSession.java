/*
 * Stand-in for the webrunner library's SMTPSession, written for this project from its caller
 * (NetAdmin's reports): it hands the mail on to Jakarta Mail. The mail text starts with a
 * "Subject:" line; the mail server is a host, or host:port.
 */
package com.ibm.webrunner.net;

import java.io.IOException;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

public class SMTPSession {
    private String sender;
    private String recipient;
    private String server;
    private String mail = "";

    public void setSender(String s) { sender = s; }
    public void setRecipient(String r) { recipient = r; }
    public void setMailServer(String m) { server = m; }
    public void setMail(String text) { mail = text; }

    public void sendMail() throws IOException {
        Properties p = new Properties();
        int colon = server.lastIndexOf(':');
        p.put("mail.smtp.host", colon < 0 ? server : server.substring(0, colon));
        p.put("mail.smtp.port", colon < 0 ? "25" : server.substring(colon + 1));
        String subject = "";
        String body = mail;
        if (mail.startsWith("Subject:")) {
            int end = mail.indexOf('\n');
            subject = (end < 0 ? mail.substring(8) : mail.substring(8, end)).trim();
            body = end < 0 ? "" : mail.substring(end + 1);
        }
        try {
            MimeMessage m = new MimeMessage(Session.getInstance(p));
            m.setFrom(new InternetAddress(sender));
            m.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
            m.setSubject(subject);
            m.setText(body);
            Transport.send(m);
        } catch (MessagingException e) {
            throw new IOException(e);
        }
    }
}
